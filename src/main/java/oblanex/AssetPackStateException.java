/*
 * Carries an asset pack failure with the pack name, a status code and the bytes downloaded so far,
 * on top of the error code and message held by the parent.
 */
package oblanex;

public final class AssetPackStateException extends PackStatusException {

  public final int statusCode;
  public final long bytesDownloaded;
  public final String packName;

  public AssetPackStateException(int errorCode, String message, int statusCode, long bytesDownloaded, String packName) {
    super(errorCode, message);
    this.statusCode = statusCode;
    this.bytesDownloaded = bytesDownloaded;
    this.packName = packName;
  }
}
