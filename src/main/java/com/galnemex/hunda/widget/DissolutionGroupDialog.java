/*
 * Configures PromptBoxDialog as the confirmation for dissolving a label. The constructor fills its
 * arguments with the prompt and both button labels. setOnClickSuerDisolutionListener turns the
 * one-method listener into PromptBoxDialog's two-button listener.
 */
package com.galnemex.hunda.widget;

import android.os.Bundle;

/**
 * 解散社群标签的确认框：确定时通知监听，两个按钮都关闭对话框
 */
public class DissolutionGroupDialog extends PromptBoxDialog {

    public DissolutionGroupDialog() {
        super();
        Bundle bundle = new Bundle();
        bundle.putString("content", "解散后标签和社群将被删除，确定解散吗？");
        bundle.putString("leftButton", "取消");
        bundle.putString("rightButton", "确定解散");
        setArguments(bundle);
    }

    public interface OnClickSuerDisolutionListener {
        void onClickSuerDisolution();
    }

    /**
     * Only the right button is forwarded. The left callback is left empty.
     */
    public void setOnClickSuerDisolutionListener(final OnClickSuerDisolutionListener onClickSuerDisolutionListener) {
        setOnClickPromptBoxButtonListener(new OnClickPromptBoxButtonListener() {
            @Override
            public void onClickLeftButton() {
            }

            @Override
            public void onClickRightButton() {
                onClickSuerDisolutionListener.onClickSuerDisolution();
            }
        });
    }
}
