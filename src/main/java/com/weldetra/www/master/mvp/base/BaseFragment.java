/*
 * Plain fragment base without a presenter: onCreateView gets its root view from initView and binds
 * it, onActivityCreated hands the saved state to initDate, and the views are unbound in onDestroy.
 */
package com.weldetra.www.master.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    public Context context;
    private View view;
    private Unbinder mUnBinder;
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = initView(inflater);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initDate runs before the superclass call, so subclass setup happens ahead of the base
        // Fragment's own onActivityCreated work.
        initDate(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy, not onDestroyView, so the bound views stay referenced
        // until the fragment itself is destroyed.
        if (mUnBinder != null) mUnBinder.unbind();
    }

    public abstract void initDate(Bundle savedInstanceState);
    public abstract View initView(LayoutInflater inflater);
}
