/*
 * Per-activity Dagger component that fills the @Inject fields of the listed screens and fragment,
 * drawing shared objects only from what ApplicationComponent exposes.
 */
package di.component;

import com.app.utme.BookmarkedQuestionsActivity;
import com.app.utme.CourseListActivity;
import com.app.utme.MainActivity;
import com.app.utme.SummaryChaptersActivity;
import com.app.utme.atv.ActivationActivity;

import dagger.Component;

import di.PerActivity;

import fragments.BookmarkedQuestionsFragment;

@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface ActivityComponent {
    void inject(MainActivity activity);

    void inject(BookmarkedQuestionsActivity activity);

    void inject(BookmarkedQuestionsFragment fragment);

    void inject(CourseListActivity activity);

    /**
     * ContentSelectActivity and NovelSelectActivity use this method too, since they inherit this
     * onCreate.
     */
    void inject(SummaryChaptersActivity activity);

    void inject(ActivationActivity activity);
}
