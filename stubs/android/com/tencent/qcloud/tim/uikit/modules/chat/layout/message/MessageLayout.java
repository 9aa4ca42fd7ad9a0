package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat UI kit's MessageLayout: the list of a conversation's messages, each a row
 * with the sender's avatar; text is shown as text, custom messages are drawn by the registered
 * IOnCustomMessageDrawListener. showItemPopMenu offers deleting a message.
 */
public class MessageLayout extends RecyclerView {

    private List<MessageInfo> mMessages = new ArrayList<>();
    private int mAvatarResId;
    private IOnCustomMessageDrawListener mDrawListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    /** Shows this conversation's messages (the list is kept, so later sends appear too). */
    public void setMessages(List<MessageInfo> messages) {
        mMessages = messages;
        refresh();
    }

    /** Redraws the messages and scrolls to the newest. */
    public void refresh() {
        getAdapter().notifyDataSetChanged();
        if (!mMessages.isEmpty()) {
            scrollToPosition(mMessages.size() - 1);
        }
    }

    public void setAvatar(int resId) {
        mAvatarResId = resId;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mDrawListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("删除");
        menu.setOnMenuItemClickListener(item -> {
            mMessages.remove(messageInfo);
            refresh();
            return true;
        });
        menu.show();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class Row extends ViewHolder implements ICustomMessageViewGroup {
        final FrameLayout content;
        final ImageView avatar;

        Row(LinearLayout row, FrameLayout content, ImageView avatar) {
            super(row);
            this.content = content;
            this.avatar = avatar;
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }
    }

    private class MessageAdapter extends Adapter<Row> {
        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(Gravity.END | Gravity.TOP);
            row.setPadding(dp(8), dp(6), dp(8), dp(6));
            row.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout content = new FrameLayout(parent.getContext());
            row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView avatar = new ImageView(parent.getContext());
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            avatarParams.leftMargin = dp(8);
            row.addView(avatar, avatarParams);
            return new Row(row, content, avatar);
        }

        @Override
        public void onBindViewHolder(@NonNull Row holder, int position) {
            MessageInfo info = mMessages.get(position);
            holder.content.removeAllViews();
            holder.avatar.setVisibility(mAvatarResId == 0 ? View.GONE : View.VISIBLE);
            if (mAvatarResId != 0) {
                holder.avatar.setImageResource(mAvatarResId);
            }
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && mDrawListener != null) {
                mDrawListener.onDraw(holder, info, position + 1);
            } else {
                TextView text = new TextView(holder.content.getContext());
                text.setText(String.valueOf(info.getExtra()));
                text.setBackgroundColor(0xFFB2E281);
                text.setPadding(dp(10), dp(8), dp(10), dp(8));
                holder.content.addView(text);
            }
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
