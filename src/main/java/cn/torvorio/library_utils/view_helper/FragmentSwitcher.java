/*
 * Shows one fragment at a time in a container, adding each tag's fragment only once and hiding the
 * others instead of removing them. fragmentTags records every tag this instance has added.
 * switchFragment walks that list through the FragmentManager, so only fragments added through this
 * instance are hidden, and a tag whose fragment the manager no longer finds is skipped.
 */
package cn.torvorio.library_utils.view_helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.IdRes;

/**
 * 用来 添加/隐藏Fragment的帮助类
 */
public class FragmentSwitcher {

    public final List<String> fragmentTags = new ArrayList<>();

    public List<String> getFragmentTags() {
        return fragmentTags;
    }

    /**
     * Overwrites the saved fragment state entry in the bundle with null. A null bundle raises an
     * exception, which is caught and ignored.
     */
    public void clearSavedState(Bundle savedInstanceState) {
        try {
            // 清空系统保存的Fragment状态
            savedInstanceState.putParcelable("android:support:fragments", null);
        } catch (Exception e) {

        }
    }

    /**
     * 显示指定的Fragment,并隐藏列表中其他已添加的Fragment;
     * 同一TAG的Fragment只会添加1次,后续调用只会显示它
     *
     * @param fragment 要显示的Fragment
     * @param containerViewID 容器ID
     * @param tag Fragment对象的TAG , 需要唯一
     */
    public void switchFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerViewID, String tag) {
        if (fragment == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        boolean isAdded = false; // 要显示的Fragment是否已经添加过
        Fragment existSameFragment;
        for (int i = 0; i < fragmentTags.size(); i++) {
            existSameFragment = fragmentManager.findFragmentByTag(fragmentTags.get(i));
            if (null != existSameFragment) {
                // 情况1:要显示的Fragment已在列表中，只需要显示，无需再次添加
                if (fragmentTags.get(i).equals(tag)) {
                    // A tag that is found but no longer added leaves isAdded false. The new
                    // fragment is then added and its tag appended again, so the list holds a
                    // duplicate entry.
                    if (existSameFragment.isAdded()) {
                        isAdded = true;
                        if (existSameFragment.isHidden()) {
                            fragmentTransaction.show(existSameFragment);
                        }
                    }
                } else if (existSameFragment.isAdded()) {
                    fragmentTransaction.hide(existSameFragment); // 情况2:列表中其他已添加的Fragment需要隐藏起来
                }
            }
        }
        // 情况3:要添加的Fragment,在列表中不存在,需要进行add操作
        if (!isAdded) {
            fragmentTransaction.add(containerViewID, fragment, tag);
            fragmentTags.add(tag);
        }
        fragmentTransaction.commit();
    }
}
