/*
 * Base class for the app's fragments. It inflates getLayoutId without attaching the view and runs
 * initView once the view exists. Subscriptions registered through addDisposable are cleared when
 * the view is destroyed. It also offers helpers to read the last login record, start screens and
 * log out, and it forwards progress and toasts to the host activity when that activity implements
 * LoadingView.
 */
package com.quadalio.hjf.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quadalio.hjf.common.bean.LoginUserInfo;
import com.quadalio.hjf.support.view.LoadingView;
import com.quadalio.hjf.threelib.retrofit.utils.OkHttp3Utils;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.quadalio.hjf.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment twin of BaseActivity: inflates getLayoutId(), calls initView() once the view exists,
 * and disposes its requests with the view.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created by the first addDisposable and stays null for fragments that never add one, which
     * onDestroyView allows for.
     */
    private CompositeDisposable disposables;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, when getView already returns the inflated view.
        initView();
    }

    @Override
    public void onDestroyView() {
        if (disposables != null) {
            // clear disposes every subscription but keeps the container usable, so requests added
            // after the view is recreated are tracked again.
            disposables.clear();
        }
        super.onDestroyView();
    }

    //获取上次登录的用户记录信息
    public LoginUserInfo getLastLoginUserInfo() {
        // Example: login_type 0 reads lastlogin_agent and 1 reads lastlogin_account. Any other
        // value, the -1 default included, or an entry with no stored text, gives the empty
        // LoginUserInfo.
        int type = App.getSPInstance().getInt("login_type", -1);
        String key = type == 0 ? "lastlogin_agent" : "lastlogin_account";
        if ((type != 0 && type != 1) || App.getSPInstance().getString(key, "").isEmpty()) {
            return new LoginUserInfo("", "", false, -1);
        }
        // Read through Prefs.getObject as the JSON stored under that key.
        return App.getSPInstance().getObject(key, LoginUserInfo.class);
    }

    public void gotoActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    public void gotoActivityWithBundle(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Ends the session: the token is dropped, the saved account is handed to the login screen to
     * fill in, and every screen is closed behind it.
     */
    public void logout() {
        // The token and cached user info are cleared before the login screen starts, so that
        // screen begins signed out.
        App.getPrefs().putString("client_token", "");
        Config.userBaseInfo = null;
        Config.pendingAccount = App.getPrefs().getString(" login_account", "");
        startActivity(new Intent(getActivity(), LoginAct.class));
        // The login screen is started before the listed screens finish, so the app has a screen to
        // show once they close.
        ActivityStack.getInstance().finishAllActivities();
    }

    /**
     * Same rule as BaseActivity: with no network only a toast appears and nothing is stored.
     */
    protected void addDisposable(Disposable disposable) {
        if (!OkHttp3Utils.isNetworkAvailable(App.getInstance())) { // pager pages load before they are attached
            showToast("无网络，请打开网络！");
            return;
        }
        // Created lazily, so a fragment that never makes a request allocates no container.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void showProgress() {
        // Needs a host that implements LoadingView. Otherwise, including when the fragment is
        // detached and getActivity is null, nothing happens.
        if (getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof LoadingView) {
            ((LoadingView) getActivity()).hideProgress();
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }
}
