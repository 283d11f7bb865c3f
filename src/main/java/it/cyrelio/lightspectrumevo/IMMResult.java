package it.cyrelio.lightspectrumevo;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

public class IMMResult extends ResultReceiver {
  /**
   * -1 marks "no result yet", so a sender's own result code of -1 looks the same as no result.
   */
  public volatile int result = -1;
  public IMMResult() {
    // With a null handler, onReceiveResult runs on the sender's calling thread.
    super(null);
  }
  @Override public void onReceiveResult(int resultCode, Bundle data) {
    result = resultCode;
  }
  // poll the result until it arrives or about half a second has passed
  public int getResult() {
    try {
      for (int i = 0; result == -1 && i < 500; i += 100) {
        Thread.sleep(100);
      }
    } catch (InterruptedException e) {
      Log.e("IMMResult", e.getMessage());
    }
    return result;
  }
}
