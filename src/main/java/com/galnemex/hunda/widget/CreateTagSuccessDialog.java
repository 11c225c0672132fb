package com.galnemex.hunda.widget;

/**
 * 创建标签成功对话框：与创建活动成功对话框是同一个对话框(参数 tagId、promptInformation，邀请按钮)。
 */
public class CreateTagSuccessDialog extends CreateActivitySuccessDialog {
}
