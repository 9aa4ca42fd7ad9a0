package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * Stand-in for the chat UI kit's InputLayout: a text box with a send button (the keyboard's send key
 * works too); a non-blank text is handed to the MessageHandler as a text message and the box cleared.
 */
public class InputLayout extends LinearLayout {

    private final EditText mInput;
    private MessageHandler mMessageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setHint("输入消息");
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mInput.setSingleLine(true);
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            send();
            return true;
        });
        addView(mInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> send());
        addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty() || mMessageHandler == null) {
            return;
        }
        mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        mInput.setText("");
    }

    public EditText getInputText() {
        return mInput;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
