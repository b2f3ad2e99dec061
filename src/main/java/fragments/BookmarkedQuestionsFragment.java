/*
 * Shows one bookmarked exam question read-only, with the correct option highlighted in green and
 * no selectable radio buttons. The Exam arrives through fragment arguments or saved state and is
 * written back on save. onCreateView binds the views, injects dependencies and then renders the
 * exam's current question. Instruction, passage, question and option text all go through
 * renderHTML, which rewrites sub and sup tags with jsoup and then turns the HTML into spans, using
 * an image getter tied to the exam. Hosts that implement the listener interface get URI callbacks.
 */
package fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utme.MainApplication;
import com.app.utme.R;
import com.google.gson.Gson;

import core.ContentFileReader;
import core.K;
import core.exam.HtmlImageGetter;
import core.exam.TagHandler;
import core.util.Util;

import di.component.DaggerActivityComponent;

import javax.inject.Inject;

import models.Exam;
import models.Question;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.parceler.Parcels;

public class BookmarkedQuestionsFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_EXAM = "exam";

    private Exam exam;

    private OnFragmentInteractionListener mListener;

    @Inject public ContentFileReader contentFileReader;
    @Inject public Util util;
    @Inject public Gson gson;

    private HtmlImageGetter htmlImageGetter;
    private TagHandler tagHandler;


    @BindView(R.id.tv_per_question_instruction) public TextView tvPerQuestionInstruction;
    @BindView(R.id.tv_passage) public TextView tvPassage;
    @BindView(R.id.tv_question_no) public TextView tvQuestionNo;
    @BindView(R.id.tv_question) public TextView tvQuestion;

    @BindView(R.id.options_a) public View incOptionsA;
    @BindView(R.id.options_b) public View incOptionsB;
    @BindView(R.id.options_c) public View incOptionsC;
    @BindView(R.id.options_d) public View incOptionsD;
    @BindView(R.id.options_e) public View incOptionsE;

    @BindView(R.id.scrollView) public ScrollView scrollView;
    @BindView(R.id.questions_container) public LinearLayout questionsContainer;


    private RadioButton rdA,rdB,rdC,rdD,rdE;
    private RadioButton[] rds = new RadioButton[5];
    /**
     * When this initializer runs the bound view fields are still null, so these slots start null
     * and initRd fills them after binding.
     */
    private View[] incOptionContainer = {incOptionsA, incOptionsB, incOptionsC, incOptionsD, incOptionsE};

    public BookmarkedQuestionsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param exam the exam whose current question is displayed
     *
     * @return A new instance of fragment BookmarkedQuestionsFragment.
     */
    public static BookmarkedQuestionsFragment newInstance(Exam exam) {
        BookmarkedQuestionsFragment fragment = new BookmarkedQuestionsFragment();
        Bundle args = new Bundle();
        // Parceler wraps the Exam so the Bundle can hold it as a Parcelable.
        args.putParcelable(ARG_EXAM, Parcels.wrap(exam));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments take priority; saved state is only consulted when no arguments were set.
            exam = Parcels.unwrap(getArguments().getParcelable(ARG_EXAM));
        }else if(savedInstanceState != null){
            exam = Parcels.unwrap(savedInstanceState.getParcelable(ARG_EXAM));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_EXAM, Parcels.wrap(exam));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.display_bookmarked_question, container, false);
        ButterKnife.bind(this, rootView);

        // Injection has to happen before the HtmlImageGetter is built below, because that getter
        // needs the injected contentFileReader.
        DaggerActivityComponent.builder()
                .applicationComponent(MainApplication.getInstance().getComponent())
                .build()
                .inject(this);

        htmlImageGetter = new HtmlImageGetter(exam, getContext(), contentFileReader);
        tagHandler = new TagHandler();

        // initRd looks up child views inside the bound option containers, so it must follow
        // ButterKnife.bind.
        initRd();

        scrollView.scrollTo(0,0);

        for (int i = 0; i < rds.length; i++) { // Option radio buttons are hidden; the answer is shown by highlighting instead
            rds[i].setVisibility(View.GONE);
        }
        // The exam's stored current index selects which question is shown.
        displayQuestion(exam.getCurrentQuestionIndex());

        return rootView;
    }
    private void displayQuestion(int i) {
        // An index outside the question list leaves every view untouched.
        if (i >= 0 && i < exam.getTotalNumOfQuestion()) {

            exam.setCurrentQuestionIndex(i);
            Question question = exam.getQuestionList().get(i);
            question.setVisited(true);
            int questionNo = question.getQuestionNo();
            // The label uses the question's own number, not the list index, so question number 3
            // out of 40 reads "Question 3 of 40".
            String question_no_text = "Question " + question.getQuestionNo() + " of " + exam.getTotalNumOfQuestion();


            String instruction = question.getInstruction(exam.getCourse_year(), questionNo);
            String passage = question.getPassage(exam.getCourse_year(), questionNo);

            // The instruction and passage views are only made visible when there is text, and
            // empty values leave them as the layout set them.
            if (!TextUtils.isEmpty(instruction)) {
                tvPerQuestionInstruction.setVisibility(View.VISIBLE);
                renderHTML(tvPerQuestionInstruction, instruction);
            }

            if (!TextUtils.isEmpty(passage)) {
                tvPassage.setVisibility(View.VISIBLE);
                renderHTML(tvPassage, passage);
            }

            tvQuestionNo.setText(question_no_text);
            renderHTML(tvQuestion,  question.getQuestion());

            renderQuestionOptions(incOptionsA, question.getOption_a(), "A)");
            renderQuestionOptions(incOptionsB, question.getOption_b(), "B)");
            renderQuestionOptions(incOptionsC, question.getOption_c(), "C)");

            // Options D and E are shown only when present; an empty value or the literal text
            // "null" in any case, as in "NULL", skips them.
            if (!TextUtils.isEmpty(question.getOption_d()) && !"null".equalsIgnoreCase(question.getOption_d())) {
                incOptionsD.setVisibility(View.VISIBLE);
                renderQuestionOptions(incOptionsD, question.getOption_d(), "D)");
            }
            if (!TextUtils.isEmpty(question.getOption_e()) && !"null".equalsIgnoreCase(question.getOption_e())) {
                incOptionsE.setVisibility(View.VISIBLE);
                renderQuestionOptions(incOptionsE, question.getOption_e(), "E)");
            }

            handleOptions(question);
        }
    }

    public void initRd(){
        rds[0] = rdA = incOptionsA.findViewById(R.id.rd_option);
        rds[1] = rdB = incOptionsB.findViewById(R.id.rd_option);
        rds[2] = rdC = incOptionsC.findViewById(R.id.rd_option);
        rds[3] = rdD = incOptionsD.findViewById(R.id.rd_option);
        rds[4] = rdE = incOptionsE.findViewById(R.id.rd_option);

        incOptionContainer[0] = incOptionsA;
        incOptionContainer[1] = incOptionsB;
        incOptionContainer[2] = incOptionsC;
        incOptionContainer[3] = incOptionsD;
        incOptionContainer[4] = incOptionsE;
    }

    public void handleOptions(Question activeQuestion){
        clearChecked();

        // The answer letter maps to a slot in incOptionContainer. An index outside 0 to 4 throws,
        // and slots D and E can be highlighted even when hidden.
        int optionIndex = K.getOptionLetterIndex(activeQuestion.getAnswer());

        // The correct answer is marked by tinting its whole option container, not by checking a
        // radio button.
        incOptionContainer[optionIndex].setBackgroundResource(R.color.LightGreen);
    }


    private void clearChecked() {
    }



    private void renderQuestionOptions(View inVW, String optionText, String optionLetter) {
        TextView tvOptionLetter = inVW.findViewById(R.id.tv_option_letter);
        tvOptionLetter.setText(optionLetter);

        // Begin setting option text
        final TextView tvOptionText = inVW.findViewById(R.id.tv_option_text);

        renderHTML(tvOptionText, optionText);

    }

    private void renderHTML(TextView view, String htmlString) {
        htmlString = parseHTML(htmlString);
        // From API 24 the flags overload is used with legacy mode; older versions fall back to the
        // overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setText(K.trim(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY, htmlImageGetter, tagHandler)), TextView.BufferType.SPANNABLE);
        } else {
            view.setText(K.trim(Html.fromHtml(htmlString, htmlImageGetter, tagHandler)), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Each sub or sup element has its text moved into two nested small tags, so "<sub>2</sub>"
     * becomes "<sub><small><small>2</small></small></sub>" and renders smaller. Clearing the text
     * also drops any child markup inside the element.
     */
    private String parseHTML(String passage) {
        Document doc = Jsoup.parse(passage);
        for (Element e : doc.select("sub")) {
            String text = e.text();
            e.text("");
            // Only the plain text survives this step, because e.text() flattens any nested tags
            // before they are replaced.
            e.appendElement("small").appendElement("small").text(text);
        }
        for (Element e : doc.select("sup")) {
            String text = e.text();
            e.text("");
            e.appendElement("small").appendElement("small").text(text);
        }
        return doc.html();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, and onButtonPressed
        // then does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared here so the fragment does not keep a reference to an activity it
        // has been detached from.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
