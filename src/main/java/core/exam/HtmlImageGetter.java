/*
 * Loads <img> pictures for Html.fromHtml from the assets, under the current content folder and the
 * exam course's name, and returns null when the file cannot be opened.
 */
package core.exam;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import core.ContentFileReader;

import java.io.IOException;
import java.io.InputStream;

import models.Exam;

// The picture of an <img src> is a file in the exam's course folder in the assets.
public class HtmlImageGetter implements Html.ImageGetter {
    private Exam exam;
    private Context context;
    private ContentFileReader contentFileReader;

    public HtmlImageGetter(Exam exam, Context context, ContentFileReader contentFileReader) {
        this.exam = exam;
        this.context = context;
        this.contentFileReader = contentFileReader;
    }

    @Override
    public Drawable getDrawable(String source) {
        // e.g. content folder content/JAMB/, course name C and source fig.png give
        // content/JAMB/C/fig.png.
        String path = contentFileReader.getContentFolder() + exam.getCourse().getCourse_name() + "/" + source;
        try (InputStream in = context.getAssets().open(path)) {
            Drawable drawable = Drawable.createFromResourceStream(context.getResources(), null, in, source);
            // Html draws an image within its bounds, so without the intrinsic size it would show
            // nothing.
            if (drawable != null) drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }
}
