/*
 * Checks the questionnaire screens against the stub: answering a category's questions adds up the
 * chosen options' points and saves the sum as a score, and saved scores list and open a detail
 * view. When requests fail, the screens either report the failure or drop their spinner.
 * categories reaches the category chooser from the dashboard through the profile screen, while
 * options and choose read and answer the current question's radio group. Scores that a test needs
 * are seeded through addUsersResult before its screens open.
 */
package com.vellavio.dietitian;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vellavio.dietitian.api.ApiUtils;
import com.vellavio.dietitian.model.ResultUsers;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuestionnaireTest extends AppTestBase {

    /**
     * entry is the profile row to press, questionnaire or results; both rows lead to
     * QuestionaireActivity.
     */
    private static QuestionaireActivity categories(int entry) {
        click(dashboard(), R.id.relativeLayoutProfile);
        click(next(ProfileActivity.class), entry);
        return next(QuestionaireActivity.class);
    }

    /**
     * Puts ';' after every radio label, so three options give "A;B;C;", with each option's points
     * shown in its label.
     */
    private static String options(QuestionsActivity questions) {
        RadioGroup group = questions.findViewById(R.id.radioGroup);
        StringBuilder options = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++)
            options.append(((RadioButton) group.getChildAt(i)).getText()).append(';');
        return options.toString();
    }

    /**
     * Checks the option by index, where 2 is the third option, then presses Next.
     */
    private static void choose(QuestionsActivity questions, int option) {
        ((RadioGroup) questions.findViewById(R.id.radioGroup)).getChildAt(option).performClick();
        click(questions, R.id.relativeLayoutNext);
    }

    @Test
    public void questionnaireSumsPointsAndSavesScore() throws Exception {
        QuestionaireActivity categories = categories(R.id.relativeLayoutQuestionaire);
        click(categories, R.id.textViewKitchenMakeover);
        QuestionsActivity kitchen = next(QuestionsActivity.class);
        // The test waits for Next to show before reading the question, since the question arrives
        // asynchronously.
        waitFor(() -> shown(kitchen, R.id.relativeLayoutNext));
        assertEquals("How much fresh food is in your kitchen?", text(kitchen, R.id.textViewQuestion));

        click(categories, R.id.textViewReadinessChange);
        QuestionsActivity questions = next(QuestionsActivity.class);
        waitFor(() -> shown(questions, R.id.relativeLayoutNext));
        assertEquals("Not ready(0);Thinking about it(2);Ready now(4);", options(questions));
        click(questions, R.id.relativeLayoutNext);
        // Next with no option checked must alert rather than advance.
        assertEquals("Choose Answer", alert());

        // Ready now is worth 4 points, so the second answer has to supply the rest of the 7
        // asserted below.
        choose(questions, 2);
        assertEquals("How often do you plan your meals?", text(questions, R.id.textViewQuestion));
        // On the last question the button reads Finish.
        assertEquals("Finish", text(questions, R.id.btnNext));
        choose(questions, 2);
        // Finish closes the screen at once, before the save's toast arrives.
        assertTrue(questions.isFinishing());
        waitFor(() -> "Saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        List<ResultUsers> saved = ApiUtils.getAPIService().getUserResult("1", "1").execute().body().getResult_users();
        assertEquals("7", saved.get(0).getScore());
    }

    @Test
    public void failedQuestionnaireRequestsAreToldOrLeaveScreensEmpty() throws Exception {
        // Seeds a score of 5 so the results list has a row to tap after requests start failing.
        ApiUtils.getAPIService().addUsersResult("1", 2, 5).execute();
        click(dashboard(), R.id.relativeLayoutProfile);
        ProfileActivity profile = next(ProfileActivity.class);
        click(profile, R.id.relativeLayoutQuestionaire);
        QuestionaireActivity categories = next(QuestionaireActivity.class);
        click(categories, R.id.textViewReadinessChange);
        QuestionsActivity questions = next(QuestionsActivity.class);
        waitFor(() -> shown(questions, R.id.relativeLayoutNext));
        click(profile, R.id.relativeLayoutQuestionaireResult);
        QuestionaireActivity resultCategories = next(QuestionaireActivity.class);
        click(resultCategories, R.id.textViewKitchenMakeover);
        QuesResultActivity results = next(QuesResultActivity.class);
        list(results, R.id.recyclerQuesResult, 0);

        // Every screen here was opened while requests still worked, so only its next action meets
        // the failure.
        failRequests();
        choose(questions, 2);
        choose(questions, 2);
        waitFor(() -> failed().equals(ShadowToast.getTextOfLatestToast()));
        click(categories, R.id.textViewKitchenMakeover);
        next(QuestionsActivity.class);
        assertEquals(failed(), alert());

        tapRow(results, R.id.recyclerQuesResult, 0);
        QuesResultDetailActivity detail = next(QuesResultDetailActivity.class);
        click(resultCategories, R.id.textViewKitchenMakeover);
        QuesResultActivity failedResults = next(QuesResultActivity.class);
        settle();
        // A failed load must take the spinner down on both the detail and the reopened list.
        assertFalse(shown(detail, R.id.progress) || shown(failedResults, R.id.progress));
    }

    @Test
    public void resultsListScoresAndShowDetail() throws Exception {
        ApiUtils.getAPIService().addUsersResult("1", 2, 5).execute();
        click(categories(R.id.relativeLayoutQuestionaireResult), R.id.textViewKitchenMakeover);
        QuesResultActivity results = next(QuesResultActivity.class);
        tapRow(results, R.id.recyclerQuesResult, 0);
        QuesResultDetailActivity detail = next(QuesResultDetailActivity.class);
        // The score comes from the seeded result of 5.
        assertEquals("Your score is: 5", text(detail, R.id.textViewScore));
        // The result text loads separately from the score, so the test waits for it.
        waitFor(() -> text(detail, R.id.textViewResult).startsWith("Kitchen Makeover"));
    }
}
