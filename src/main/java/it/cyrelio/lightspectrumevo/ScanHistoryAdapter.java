/*
 * Shows saved scan records as grid cells. The constructor reads every line of lsp_evo.dat in the
 * app's external files directory into a string list. getView splits one line on semicolons,
 * inflates a fresh cell, loads the named thumbnail and fills the text views. A boolean array holds
 * one check flag per record; getCount sizes it, so getCount must run before getView reads it.
 * selectionEnable decides whether the check boxes are shown.
 */
package it.cyrelio.lightspectrumevo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.evrilix.ToggleClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class ScanHistoryAdapter extends ArrayAdapter<View> {

	/**
	 * Holds one check flag per record, indexed by list position; it is replaced by an all-false
	 * array whenever the list size changes.
	 */
	private boolean[] thumbnailsselection;
	private final int layoutResourceId;
	private Context ctx;

	private ArrayList<String> scanListArray;

	private boolean selectionEnable = false;


	public ScanHistoryAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);
		this.layoutResourceId = layoutResourceId;
		this.ctx = context;
		loadScanList();
	}

  @Override
	public int getCount() {
		// Reallocates the selection array only when the list size changes, so check states
		// survive the list asking for its count.
		if (thumbnailsselection == null || thumbnailsselection.length != scanListArray.size())
			thumbnailsselection = new boolean[this.scanListArray.size()];

		return this.scanListArray.size();
	}
  @Override
	public long getItemId(int position) {
		return position;
	}

	public void setItemCheked(int position, View v){
	}

  @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fields 1 to 5 are required: kelvin, lux, xy, thumbnail file name and date; field 0 is
		// not used here. A line with only six fields shows "G-Index 0.00" and an empty kelvin
		// name, while fewer than six throws.
		String[] elems = this.scanListArray.get(position).split(";");

		String kelvinText = elems[1];
		String luxText = elems[2];
		String xyText = elems[3];
		String myScanThumbnail = elems[4];
		String dateText = elems[5];
		String myGiValue = (elems.length > 6)?elems[6]:"G-Index 0.00";
		String kelvinNameText = (elems.length > 7)?elems[7]:"";

		// get display informations
		DisplayMetrics outMetrics = new DisplayMetrics ();
		WindowManager wm = (WindowManager) this.ctx.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);

		// compute display metrics
		int screenWidth = outMetrics.widthPixels;


		// set cell size: half the screen wide, twice that high
		View row = ((Activity) this.ctx).getLayoutInflater().inflate(this.layoutResourceId, parent, false);

		// For a 1080-pixel-wide screen the cell is 540 by 1080 pixels.
		row.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 2,
				(screenWidth / 2) * 2));

		row.setPadding(2, 4, 10, 4);

		final ImageView imageView =  row.findViewById(R.id.histBaseView);

		// open image file if exists
		File imgFile = new  File(this.ctx.getExternalFilesDir(null), myScanThumbnail);

		// When the file is missing, the image view keeps whatever the layout gives it.
		if(imgFile.exists()){

				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				imageView.setImageBitmap(myBitmap);
		}

		TextView kelvinValuer =  row.findViewById(R.id.hist_kelvinValuer);
		kelvinValuer.setText("CTT: " + kelvinText + " (K)");

		TextView luxValue =  row.findViewById(R.id.hist_luxValue);
		luxValue.setText(luxText);

		TextView xyValue =  row.findViewById(R.id.hist_xyValue);
		xyValue.setText(xyText);

		TextView dateValuer =  row.findViewById(R.id.hist_dateValuer);
		dateValuer.setText(dateText);

		TextView GIndexValue =  row.findViewById(R.id.hist_GIndexValue);
		GIndexValue.setText(myGiValue);

		final CheckBox checkB = row.findViewById(R.id.itemCheckBox);
		// The check box's view id is replaced by the row position.
		checkB.setId(position);

		TextView kelvinNameV =  row.findViewById(R.id.hist_kelvinName);
		kelvinNameV.setText(kelvinNameText);


		if  (selectionEnable) {
			checkB.setVisibility(View.VISIBLE);
			// Cells are inflated fresh on every call, ignoring convertView, so the check state is
			// restored from the array each time.
			if(thumbnailsselection[position]){
				checkB.setChecked(true);
			}
			else{
				checkB.setChecked(false);
			}

		} else {
			checkB.setVisibility(View.GONE);
		}

		checkB.setOnClickListener(new ToggleClickListener(this));

		return row;
	}

	public boolean[] getCheckListItem(){
		return thumbnailsselection;
	}

	public void adapterSelectItemToggle(boolean status){
		selectionEnable = status;
	}

	/**
	 * Swaps the contents in place; if the new size differs, the next getCount clears all check
	 * flags.
	 */
	public void updateScanList(ArrayList<String> newList){
		scanListArray.clear();
		scanListArray.addAll(newList);
	}

	/**
	 * Any read failure, including a missing file, is only logged, leaving the lines read so far,
	 * possibly none.
	 */
	private void loadScanList() {
		scanListArray = new ArrayList<String>();

		File file = new  File(ctx.getExternalFilesDir(null), "lsp_evo.dat");

			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				String line;
				while ((line = reader.readLine()) != null) {
					scanListArray.add(line);
				}

				reader.close();
			}
			catch (Exception e) {
				Log.e("ReadWriteFile","Unable to read the TestFile.txt file.");
			}
		}
	}
