/*
 * Turns question HTML into styled TextView text. Jsoup first wraps sub- and superscript text in
 * nested small tags, then Html.fromHtml builds spans, loading images through HtmlImageGetter and
 * laying out lists and tables through TagHandler, and the result is trimmed. The show-or-hide
 * helpers set visibility on every call so a recycled view never keeps an earlier question's state.
 */
package core;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import core.exam.HtmlImageGetter;
import core.exam.TagHandler;

import java.util.List;

import models.Exam;
import models.Question;
import models.Topic;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Renders the HTML of an exam's questions into TextViews. Rows are reused, so each optional part
 * is shown or hidden on every call.
 */
public class ExamQuestionRenderer {
    private HtmlImageGetter htmlImageGetter;
    private TagHandler tagHandler;

    public ExamQuestionRenderer(Context context, Exam exam, ContentFileReader contentFileReader) {
        htmlImageGetter = new HtmlImageGetter(exam, context, contentFileReader);
        tagHandler = new TagHandler();
    }

    public void renderHTML(TextView view, String htmlString) {
        htmlString = parseHTML(htmlString);
        // FROM_HTML_MODE_LEGACY is used on API 24 and later; older versions only have the call
        // without a mode flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Stored as spannable so its spans can be changed later without setting the text
            // again.
            view.setText(K.trim(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY, htmlImageGetter, tagHandler)), TextView.BufferType.SPANNABLE);
        } else {
            view.setText(K.trim(Html.fromHtml(htmlString, htmlImageGetter, tagHandler)), TextView.BufferType.SPANNABLE);
        }
    }

    public void renderInstruction(TextView view, String instruction) {
        renderIfPresent(view, instruction);
    }

    public void renderPassage(TextView view, String passage) {
        renderIfPresent(view, passage);
    }

    public void renderExplanation(TextView view, String explanation) {
        renderIfPresent(view, explanation);
    }

    public void handleTopicDisplay(TextView view, List<Topic> topicList, Question question, boolean show) {
        // Hidden first, so a null topic list, show being false, or no matching id all leave it
        // hidden.
        view.setVisibility(View.GONE);
        if (!show || topicList == null) return;
        for (Topic topic : topicList) {
            if (topic.getId() == question.getTopic()) {
                view.setText(topic.getName());
                view.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    private void renderIfPresent(TextView view, String htmlString) {
        if (TextUtils.isEmpty(htmlString)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            renderHTML(view, htmlString);
        }
    }

    // Subscripts and superscripts are drawn smaller.
    private String parseHTML(String html) {
        Document doc = Jsoup.parse(html);
        for (Element e : doc.select("sub, sup")) {
            String text = e.text();
            e.text("");
            // e.g. <sub>2</sub> becomes <sub><small><small>2</small></small></sub>; text() has
            // already flattened any markup inside the tag to plain text.
            e.appendElement("small").appendElement("small").text(text);
        }
        // Returns the whole document Jsoup built, with html, head and body wrappers.
        return doc.html();
    }
}
