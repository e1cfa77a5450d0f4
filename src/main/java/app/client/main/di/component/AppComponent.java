package app.client.main.di.component;

import app.client.main.di.PerActivity;
import app.client.main.di.module.ActivityModule;
import app.client.main.di.module.ViewModelModule;
import co.valmera.app.ui.launcher.LauncherActivity;
import dagger.Component;

/** Component of one screen; add one inject line per class that gets fields injected. */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, ViewModelModule.class})
public interface AppComponent {

    void inject(LauncherActivity activity);

    void inject(app.ui.grow.batchlist.BatchListFragment fragment);

    void inject(co.valmera.app.ui.tutor.createbatch.CreateBatchActivity activity);

    void inject(co.valmera.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity activity);

    void inject(co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity activity);

    void inject(app.login.signup.LoginSignupFragment fragment);

    void inject(co.valmera.app.ui.common.otp.OtpActivity activity);

    void inject(co.valmera.app.ui.tutor.grow.EditPosterActivity activity);
}
