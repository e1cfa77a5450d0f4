package app.client.main.di.module;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import app.client.main.di.ViewModelKey;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;
import ui.base.BaseViewModel;

/** The view models of ViewModelFactory, one @Binds line each. */
@Module
public abstract class ViewModelModule {

    @Multibinds
    abstract Map<Class<? extends ViewModel>, ViewModel> viewModels();

    @Binds @IntoMap @ViewModelKey(BaseViewModel.class) abstract ViewModel bindBaseViewModel(BaseViewModel viewModel);

    @Binds @IntoMap @ViewModelKey(app.ui.grow.batchlist.BatchListViewModel.class) abstract ViewModel bindBatchListViewModel(app.ui.grow.batchlist.BatchListViewModel viewModel);

    @Binds @IntoMap @ViewModelKey(co.valmera.app.ui.tutor.createbatch.CreateBatchViewModel.class) abstract ViewModel bindCreateBatchViewModel(co.valmera.app.ui.tutor.createbatch.CreateBatchViewModel viewModel);

    @Binds @IntoMap @ViewModelKey(app.login.signup.LoginViewModel.class) abstract ViewModel bindLoginViewModel(app.login.signup.LoginViewModel viewModel);
}
