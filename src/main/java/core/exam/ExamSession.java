package core.exam;

import core.ContentFileReader;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExamSession {
    private String contentMode = "JAMB";

    @Inject
    public ExamSession() {
    }

    // The mode names the folder under assets/content that the reader takes courses from.
    public void setContentMode(String mode, ContentFileReader reader) {
        contentMode = mode;
        reader.setContentFolder("content/" + mode + "/");
    }

    public String getContentMode() {
        return contentMode;
    }
}
