/*
 * Read-only record of one QR code entry, built through the constructor or filled by Gson from the
 * JSON keys level, type, code, x, y, z and sector.
 */
package pl.norririo.treespot.commonQr;

public class QrCode {

  private int level;
  private int type;
  private int code;
  private float x;
  private float y;
  private float z;
  private char sector;

  public QrCode(int level, int type, int code, float x, float y, float z, char sector) {
    this.level = level;
    this.type = type;
    this.code = code;
    this.x = x;
    this.y = y;
    this.z = z;
    this.sector = sector;
  }

  public int getLevel() {
    return level;
  }

  /**
   * Maps the stored integer: 0 gives PARKING, 1 gives EXIT, and any other value gives null, so
   * callers must check the result.
   */
  public QrType getType() {
    switch (this.type) {
      case 0 -> {
        return QrType.PARKING;
      }
      case 1 -> {
        return QrType.EXIT;
      }
    }
    return null;
  }

  public int getCode() {
    return code;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float getZ() {
    return z;
  }

  public char getSector() {
    return sector;
  }

  public enum QrType {
    PARKING,
    EXIT
  }
}
