/*
 * Loads the list of QrCode entries once, in the constructor, from the qr_codes.json asset using
 * Gson, and keeps it for lookups. Both loadQrCode overloads scan that list in order and return the
 * first entry whose code matches, or null.
 */
package pl.norririo.treespot.commonQr;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QrHandler {

  private List<QrCode> qrCodes;

  public QrHandler(Context context) {
    qrCodes = loadQrCodes(context);
  }

  /**
   * On IOException the stack trace is printed and the empty list is returned, so later lookups
   * find nothing.
   */
  private List<QrCode> loadQrCodes(Context context) {
    List<QrCode> qrList = new ArrayList<>();
    try {
      InputStream is = context.getAssets().open("qr_codes.json");
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();

      String json = new String(buffer, "UTF-8");
      Type type = new TypeToken<ArrayList<QrCode>>() {
      }.getType();
      qrList = new Gson().fromJson(json, type);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    return qrList;
  }

  public QrCode loadQrCode(String code) {
    try {
      // Only the last three characters count: "ABC042" gives "042", leading zeros are stripped to
      // "42" (the lookahead keeps one digit, so "000" becomes "0"), and parseInt yields 42.
      int i = Integer.parseInt(
          code.substring(code.length() - 3, code.length())
          .replaceFirst("^0+(?!$)", ""));
      for (QrCode qr : qrCodes) {
        if (qr.getCode() == i) {
          return qr;
        }
      }
    } catch (RuntimeException e) {
      // Reached for input shorter than three characters, a non-numeric ending or a null argument.
      return null;
    }
    return null;
  }

  public QrCode loadQrCode(int code) {
    for (QrCode qr : qrCodes) {
      if (qr.getCode() == code) {
        return qr;
      }
    }
    return null;
  }
}
