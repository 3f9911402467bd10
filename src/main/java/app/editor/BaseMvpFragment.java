/*
 * Base fragment that inflates a layout, binds views with ButterKnife, then builds a presenter and
 * a view object through subclass hooks and links them. In onViewCreated the hooks run in a fixed
 * order: bindViews, createPresenter, createView and initViews, then the presenter receives the
 * view, then initData. The fragment also offers a discard-confirmation dialog and a removal path
 * that clears the EditActivity menu selection.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.crop.AlertDialogs;
import app.crop.EffectRouter;
import app.crop.ResultListener;

import app.menu.MenuAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import sweet.snap.face.camera.art.R;

public abstract class BaseMvpFragment<V, P>
        extends Fragment implements EffectRouter {

    public Bundle        savedState;
    public View          rootView;
    public FragmentActivity activity;
    public Unbinder      unbinder;

    public V view;
    public P presenter;

    public abstract int getLayoutId();
    public abstract void bindViews();
    public abstract P createPresenter();
    public abstract V createView();
    public abstract void initViews();
    public abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        // rootView is bound rather than the view parameter; they are the same object because
        // onCreateView returned rootView.
        unbinder = ButterKnife.bind(this, rootView);
        bindViews();
        presenter = createPresenter();
        this.view = createView();
        initViews();
        // The presenter must implement ResultListener and the object from createView must
        // implement EffectRouter, or these casts throw ClassCastException. A null presenter skips
        // the handoff.
        if (presenter != null) ((ResultListener) presenter).onResult((EffectRouter) this.view);
        initData();
    }

    @Override
    public void onDestroy() {
        // unbinder is set only in onViewCreated, so this assumes the view was created before the
        // fragment is destroyed.
        unbinder.unbind();
        // The presenter's onStart hook is what it receives on teardown, after the views are
        // unbound.
        if (presenter != null) ((ResultListener) presenter).onStart();
        super.onDestroy();
    }

    public void confirmDiscard() {
        // Shows a dialog with no title whose button listener is FragmentDialogClickListener of
        // type 0, which removes this fragment.
        AlertDialogs.showAlertDialog(
                activity, null,
                getString(R.string.discard_unsave_change),
                getString(R.string.discard),
                true, true,
                new FragmentDialogClickListener(this));
    }

    public void removeFromActivity() {
        // When no activity was captured, nothing is removed; the activity is only fetched so that
        // a later call can succeed.
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
            if (activity instanceof EditActivity) {
                MenuAdapter adapter = ((EditActivity) activity).menuAdapter;
                // -1 marks no menu item as selected, and notifyDataSetChanged rebinds every row to
                // show that.
                adapter.selectedPosition = -1;
                adapter.notifyDataSetChanged();
                ((EditActivity) activity).finishIfAwaiting();
            }
        } else {
            activity = getActivity();
        }
    }
}
