/*
 * Single callback: onStateChanged receives a w_2 argument and a ConstraintState, and returns
 * nothing.
 */
package net.dorrilia;

import annotations.l_2;

import t5.w_2;

/**
 * 约束状态变化回调接口。
 */
public interface StateListener {

    void onStateChanged(@l_2 w_2 publisher, @l_2 ConstraintState state);
}
