package com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore;

/**
 * Stand-in for the chat UI kit's InputMoreActionUnit: an extra action for the input's "more" panel.
 * The app creates one without configuring or adding it, so it carries nothing.
 */
public class InputMoreActionUnit {
}
