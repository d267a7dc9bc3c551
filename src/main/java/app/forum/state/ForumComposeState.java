/*
 * Gathers mutable form data in a single bean: label, hint and key strings, a progress value, mode
 * and position ints, an enabled flag, selection and option string lists, picker file and
 * attachment lists, a sort type, an upload key and a commit result, plus references to an Android
 * AdapterView and View. Every field is public and has one getter and one setter that read or write
 * it directly, with no copying, no checks and no links between fields. Callers decide the order in
 * which fields are filled, and any field they skip keeps its Java default.
 */
package app.forum.state;

import android.view.View;
import android.widget.AdapterView;

import com.galdetor.forum.classify.entity.CommitResultEntity;
import com.galdetor.forum.entity.common.CommonAttachEntity;
import com.galdetor.forum.entity.forum.SortTypeEntity;
import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import app.store.FileEntry;

import java.util.List;

public class ForumComposeState {
    public String label; //标签
    /**
     * Stored as given with no clamping, so the scale in use, for example 0 to 1 or 0 to 100, is
     * fixed only by the code that sets and reads it.
     */
    public double progress;
    /**
     * This strong reference keeps the AdapterView, and through it its Android context, reachable
     * for as long as this object is.
     */
    public AdapterView<?> spinner; //微调器
    /**
     * The same ownership rule as for spinner applies to this view reference.
     */
    public View anchorView; //anchor视图
    public SortTypeEntity.DataBean sortType; //分拣型
    /**
     * The list setters below store the caller's list itself, so later edits to that list show
     * through the getters.
     */
    public List<FileEntry> pickerItems; //picker项目
    public List<CommonAttachEntity> attachments;
    public ForumQiNiuKeyEntity uploadKey; //上传Key
    public CommitResultEntity commitResult; //提交结果
    public boolean enabled;//使能
    /**
     * Defaults to 0, which is also the first valid index, so a zero alone does not show whether a
     * position was ever set.
     */
    public int position; //位置
    public int mode; //模式
    public String hint; //暗示
    /**
     * Kept apart from options, and nothing here makes the selected entries a subset of options.
     */
    public List<String> selectedItems;
    public List<String> options;
    public String key;

    public void setAttachments(List<CommonAttachEntity> attachments) {
        this.attachments = attachments;
    }

    public List<CommonAttachEntity> getAttachments() {
        return attachments;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getKey() {
        return key;
    }

    public List<FileEntry> getPickerItems() {
        return pickerItems;
    }

    public ForumQiNiuKeyEntity getUploadKey() {
        return uploadKey;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    public int getMode() {
        return mode;
    }

    public AdapterView<?> getSpinner() {
        return spinner;
    }

    public int getPosition() {
        return position;
    }

    public double getProgress() {
        return progress;
    }

    public CommitResultEntity getCommitResult() {
        return commitResult;
    }

    public String getHint() {
        return hint;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }


    public void setCommitResult(CommitResultEntity commitResult) {
        this.commitResult = commitResult;
    }

    public void setPickerItems(List<FileEntry> pickerItems) {
        this.pickerItems = pickerItems;
    }


    public String getLabel() {
        return label;
    }

    public SortTypeEntity.DataBean getSortType() {
        return sortType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSortType(SortTypeEntity.DataBean sortType) {
        this.sortType = sortType;
    }

    public void setUploadKey(ForumQiNiuKeyEntity uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setSpinner(AdapterView<?> spinner) {
        this.spinner = spinner;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLabel(String label) {
        this.label = label;
    }


}
