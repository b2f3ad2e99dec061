package core.exam;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

// Html drops the tags of lists and tables: put list items and table rows on lines of their own.
public class TagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening && tag.equalsIgnoreCase("li")) {
            output.append("\n• ");
        } else if (!opening && tag.equalsIgnoreCase("tr")) {
            output.append("\n");
        } else if (!opening && (tag.equalsIgnoreCase("td") || tag.equalsIgnoreCase("th"))) {
            output.append("  ");
        }
    }
}
