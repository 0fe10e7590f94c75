package android.ppmedia.subtitle;

/**
 * Subtitle parser handed to the native player, which fills it from the media's subtitle file.
 */
public class SimpleSubTitleParser {
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
