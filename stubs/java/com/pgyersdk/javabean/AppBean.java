/* Stand-in for the Pgyer SDK (com.pgyersdk.javabean.AppBean): a new version's release note and
 * download address. */
package com.pgyersdk.javabean;

public class AppBean {

    private String releaseNote;
    private String downloadURL;

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
