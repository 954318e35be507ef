package com.my.commonlib.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.annotation.ViewLayout;

/**
 * Base of every fragment. initParams on create (arguments); the layout from getLayoutId (by default
 * the class's @ViewLayout) is inflated, then initView, initEvents and onViewCreated(arguments) run;
 * lazyLoad runs when the fragment is first shown and again after a load failed; releaseResources
 * and clearViewReferences run when the view goes.
 */
public abstract class BaseFragment extends Fragment {

    public boolean dataLoaded;

    public int getLayoutId() {
        ViewLayout layout = getClass().getAnnotation(ViewLayout.class);
        return layout == null ? 0 : layout.value();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEvents();
        onViewCreated(getArguments() == null ? new Bundle() : getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentStop();
    }

    @Override
    public void onDestroyView() {
        releaseResources();
        clearViewReferences();
        super.onDestroyView();
    }

    public void initParams() {
    }

    public void initView(View rootView) {
    }

    public void initEvents() {
    }

    /**
     * Runs after initEvents with the fragment's arguments (an empty bundle when it has none).
     */
    public void onViewCreated(Bundle arguments) {
    }

    public void lazyLoad() {
    }

    public void onFragmentStart() {
    }

    public void onFragmentStop() {
    }

    public void releaseResources() {
    }

    public void clearViewReferences() {
    }

    /**
     * false lets the next showing of the fragment load again; true reports the data loaded.
     */
    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
        if (dataLoaded) {
            onDataLoaded();
        }
    }

    public void onDataLoaded() {
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * The host activity, or null once the fragment is detached or its activity is finishing.
     */
    public Activity getSafeActivity() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return null;
        }
        return activity;
    }
}
