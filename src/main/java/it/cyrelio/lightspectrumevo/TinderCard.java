/*
 * Shows one palette colour as a swipeable card in a SwipePlaceHolderView. The constructor loads
 * every line of a raw palette resource into a list, choosing RAL for palette index 0 and PANTONE
 * for 1. On resolve, the row at cardPositionIdx is split into name, RGB, hex and description,
 * which fill the injected views and set the background colour. Each swipe moves that index and
 * adds this same card object back to the swipe view, where onResolved reads the updated index.
 */
package it.cyrelio.lightspectrumevo;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeInState;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

@Layout(R.layout.tinder_card_view)
public class TinderCard {
    @View(R.id.baseView)
    android.view.View baseView;
    @View(R.id.tCard)
    CardView card;
    private String cardRowString;
    @View(R.id.idnumber)
    TextView idNumberText;
    @View(R.id.colorname)
    TextView colorNameText;
    @View(R.id.rgbcolor)
    TextView rgbColorText;
    @View(R.id.hexcolor)
    TextView hexColorText;
    @View(R.id.palette)
    TextView paletteText;
    @View(R.id.colordescription)
    TextView colorDescText;
    public int cardPositionIdx;
    public int colorPaletteIdx;
    private int colorTargetIdx;
    private int minimalColorIdx;
    private Context mContext;
    private SwipePlaceHolderView mSwipeView;
    private String colorName;
    private String colorRGB;
    private String colorHEX;
    private String colorDesc;
    private ArrayList<String> colorPaletteArray;
    private String palette;
    private FrameLayout.LayoutParams mParams;

    public TinderCard(SwipePlaceHolderView mSwipeView,final Context mContext,FrameLayout.LayoutParams mParams,int minColorIdx,int paletteIdx,int cardPosition){
        this.mSwipeView=mSwipeView;
        this.mContext=mContext;
        this.mParams=mParams;
        this.cardPositionIdx=cardPosition;
        this.minimalColorIdx=minColorIdx;
        this.colorPaletteIdx=paletteIdx;
        int colorPaletteFile=0;
        colorPaletteArray=new ArrayList<>();
        if(colorPaletteIdx==0){
            colorPaletteFile= R.raw.ral;
            palette="RAL";
        }else if(colorPaletteIdx==1){
            colorPaletteFile=R.raw.pantone;
            palette="PANTONE";
        }
        InputStream inputStream = mContext.getResources().openRawResource(colorPaletteFile);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        try {
            // Each resource line becomes one list entry, so a card position is simply a row number
            // in the palette file.
            while (( line = buffreader.readLine()) != null) {
                colorPaletteArray.add(line);
            }
            inputStream.close();
        } catch (IOException e) {}
    }

    @Resolve
    private void onResolved(){
        // Row format: name,R-G-B,hex,...,description
        String[] colorValues=colorPaletteArray.get(cardPositionIdx).split(",");
        colorName=colorValues[0];
        colorRGB=colorValues[1];
        colorHEX=colorValues[2];
        // Field 3 of the row is skipped, and the description is taken from field 4.
        colorDesc=colorValues[4];
        String[] rgbValues=colorRGB.split("-");
        // The RGB field is split on dashes, and alpha is fixed at 255. For example, "200-30-10"
        // gives an opaque colour with red 200, green 30 and blue 10.
        int colorTarget= Color.argb(255,Integer.parseInt(rgbValues[0]),Integer.parseInt(rgbValues[1]),Integer.parseInt(rgbValues[2]));
        idNumberText.setText("ID:"+cardPositionIdx);
        colorNameText.setText(colorName);
        rgbColorText.setText("RGB : "+colorRGB);
        hexColorText.setText("HEX : "+colorHEX);
        paletteText.setText(palette);
        colorDescText.setText(colorDesc);
        baseView.setBackgroundColor(colorTarget);
        // The caller's layout parameters are applied on every resolve, so the card size is set by
        // whoever builds the card.
        card.setLayoutParams(mParams);
    }

    @SwipeOut
    private void onSwipedOut(){
        Log.d("EVENT", "onSwipedOut");
        // With 10 rows, index 6 moves to 9 because 9 < 10. Index 7 stays at 7 because 10 is not
        // below 10.
        if(cardPositionIdx+3<colorPaletteArray.size()){
            // Moves three rows ahead in the palette list while that row exists.
            cardPositionIdx=this.cardPositionIdx+3;
        }
        mSwipeView.addView(this);
    }

    @SwipeCancelState
    private void onSwipeCancelState(){
        Log.d("EVENT", "onSwipeCancelState");
    }

    @SwipeIn
    private void onSwipeIn(){
        Log.d("EVENT", "onSwipedIn");
        // The step is +3 while MainActivity reports scanning and -3 otherwise. The cast needs the
        // constructor's context to be a MainActivity.
        int less=((MainActivity)mContext).getScanning()?+3:-3;
        // The index only moves while it is above minimalColorIdx and the new row exists.
        if(cardPositionIdx>minimalColorIdx && cardPositionIdx+less<colorPaletteArray.size()){
            cardPositionIdx=cardPositionIdx+less;
        }
        mSwipeView.addView(this);
    }

    @SwipeInState
    private void onSwipeInState(){
        Log.d("EVENT", "onSwipeInState");
    }

    @SwipeOutState
    private void onSwipeOutState(){
        Log.d("EVENT", "onSwipeOutState");
    }

    public void setCardRow(String cardRow){
        this.cardRowString=cardRow;
    }

    /**
     * Returns the current row number, which the swipe handlers change.
     */
    public int getCardPositionIdx() {
        return cardPositionIdx;
    }
}
