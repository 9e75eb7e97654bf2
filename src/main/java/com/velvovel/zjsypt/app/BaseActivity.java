package com.velvovel.zjsypt.app;

/**
 * 本应用Activity的基类
 */
public class BaseActivity extends cc.pubone.moa.ui.BaseActivity {
}
