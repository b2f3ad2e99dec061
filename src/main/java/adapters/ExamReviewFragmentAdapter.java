/*
 * Shows an exam's questions for review, one row per question, with the instruction, passage,
 * question text, up to five options, explanation and topic. The adapter builds one
 * ExamQuestionRenderer at construction, and every row passes its text through it. Each row's
 * background shows whether the question was answered correctly. The correct option is drawn in
 * green, a chosen wrong option in red and the rest in the normal text color. The row count is
 * taken from the question list once, when the adapter is built.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.utme.R;

import core.ContentFileReader;
import core.ExamQuestionRenderer;
import core.exam.ExamSession;

import java.util.List;

import models.Exam;
import models.Question;

public class ExamReviewFragmentAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ExamQuestionRenderer examQuestionRenderer;
    private ExamSession examSession;
    private List<Question> questionList;
    /**
     * Cached from the list size in the constructor, so if the list later grows or shrinks, the
     * count shown and the "of N" label stay at the old size.
     */
    private int itemCount;
    private Exam exam;
    /**
     * The three option colors are resolved once here rather than on every bind;
     * renderQuestionOptions picks one of them for each option.
     */
    private final int textCorrect;
    private final int textWrong;
    private final int textColor;

    public ExamReviewFragmentAdapter(Context context, Exam exam, ExamSession examSession, ContentFileReader contentFileReader) {
        this.context = context;
        this.exam = exam;
        this.examSession = examSession;
        this.questionList = exam.getQuestionList();
        inflater = LayoutInflater.from(context);
        examQuestionRenderer = new ExamQuestionRenderer(context, exam, contentFileReader);
        itemCount = questionList.size();
        textCorrect = context.getResources().getColor(android.R.color.holo_green_light);
        textWrong =  context.getResources().getColor(android.R.color.holo_red_light);
        textColor = context.getResources().getColor(R.color.exam_text_color);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_display_result_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.questions_container)
        public View questions_container;

        @BindView(R.id.tv_per_question_instruction)
        public TextView tvPerQuestionInstruction;

        @BindView(R.id.tv_passage)
        public TextView tvPassage;

        @BindView(R.id.tv_question_no)
        public TextView tvQuestionNo;

        @BindView(R.id.tv_question)
        public TextView tvQuestion;

        @BindView(R.id.options_a)
        public View incOptionsA;

        @BindView(R.id.options_b)
        public View incOptionsB;

        @BindView(R.id.options_c)
        public View incOptionsC;

        @BindView(R.id.options_d)
        public View incOptionsD;

        @BindView(R.id.options_e)
        public View incOptionsE;

        @BindView(R.id.tv_explanation)
        public TextView tvExplanation;

        @BindView(R.id.tv_topic)
        public TextView tvTopic;

        private Question question;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Stores the bound question in the holder's field before any option is rendered, because
         * renderQuestionOptions reads its answer, selection and correctness from that field.
         */
        public void setData(final int position) {
            question = questionList.get(position);

            int questionNo = question.getQuestionNo();
            String instruction = question.getInstruction(exam.getCourse_year(), questionNo);
            String passage = question.getPassage(exam.getCourse_year(), questionNo);

            examQuestionRenderer.renderInstruction(tvPerQuestionInstruction, instruction);
            examQuestionRenderer.renderPassage(tvPassage, passage);

            // Position is zero-based, so position 0 in a 40-question exam shows "Question 1 of
            // 40".
            tvQuestionNo.setText("Question "+(position +1)+" of "+getItemCount());
            examQuestionRenderer.renderHTML(tvQuestion, question.getQuestion());

            // Options A to C are always shown, while D and E below are hidden when their text is
            // empty or the literal string "null".
            renderQuestionOptions(incOptionsA, question.getOption_a(), "A");
            renderQuestionOptions(incOptionsB, question.getOption_b(), "B");
            renderQuestionOptions(incOptionsC, question.getOption_c(), "C");
            
            examQuestionRenderer.renderExplanation(tvExplanation, question.getAnswer_meta());

            // Visibility is set in both branches because holders are recycled, and a row that hid
            // D for one question must show it again for the next.
            if(TextUtils.isEmpty(question.getOption_d()) || "null".equalsIgnoreCase(question.getOption_d())) {
                incOptionsD.setVisibility(View.GONE);
            } else {
                incOptionsD.setVisibility(View.VISIBLE);
                renderQuestionOptions(incOptionsD, question.getOption_d(), "D");
            }

            if(TextUtils.isEmpty(question.getOption_e()) || "null".equalsIgnoreCase(question.getOption_e())) {
                incOptionsE.setVisibility(View.GONE);
            } else {
                incOptionsE.setVisibility(View.VISIBLE);
                renderQuestionOptions(incOptionsE, question.getOption_e(), "E");
            }

            examQuestionRenderer.handleTopicDisplay(tvTopic, exam.getTopicList(), question, true);
        }

        /**
         * Hides the option's radio button so only the letter and the rendered text appear. It also
         * sets the whole row's background, so every call for the same question repeats the same
         * background choice.
         */
        private void renderQuestionOptions(View option, String htmlText, String alpha) {
            View rdOption = option.findViewById(R.id.rd_option);
            rdOption.setVisibility(View.GONE);

            TextView tvQuestionOptionAlpha = option.findViewById(R.id.tv_option_letter);
            TextView tvQuestionOption = option.findViewById(R.id.tv_option_text);

            tvQuestionOptionAlpha.setText(alpha+")" );
            examQuestionRenderer.renderHTML(tvQuestionOption, htmlText);
            // The background depends only on the question's correctness flag, not on which option
            // is being drawn.
            if(question.isCorrect()) {
                questions_container.setBackgroundResource(R.color.bgCorrect);
            } else {
                questions_container.setBackgroundResource(R.color.bgWrong);
            }

            // The answer is checked before the selection, so a correct pick shows green. For
            // example, with answer "B" and selection "D", B is green, D is red and the others get
            // the default color. The last branch resets colors left over from a recycled row.
            if(alpha.equals(question.getAnswer())) {
                tvQuestionOption.setTextColor(textCorrect);
                tvQuestionOptionAlpha.setTextColor(textCorrect);
            } else if(alpha.equals(question.getSelectedOption()) ) {
                tvQuestionOption.setTextColor(textWrong);
                tvQuestionOptionAlpha.setTextColor(textWrong);
            } else {
                tvQuestionOption.setTextColor(textColor);
                tvQuestionOptionAlpha.setTextColor(textColor);
            }
        }
    }
}
