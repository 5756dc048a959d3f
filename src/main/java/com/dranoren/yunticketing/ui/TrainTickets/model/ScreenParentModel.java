/*
 * Groups the entries of one train order filter category under its name, keeps a list of string
 * tags marking which groups already have a selected child, and passes all of it between Android
 * components as a Parcelable. writeToParcel writes the name, the tag list and the child list in
 * that order, and the Parcel constructor reads them back in the same order, so the two must change
 * together. The child list goes through writeList, and because ScreenChildModel is only
 * Serializable, each child travels through Parcel's Serializable path.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @description 火车订单筛选model
 */
public class ScreenParentModel implements Parcelable{
    //parent类别名，如：时间，车次等
    private String name;

    //标记哪一个parent的child已经有选中的子项了
    private ArrayList<String> tagChildHasChoose = new ArrayList<>();

    //子项目的数据集
    private ArrayList<ScreenChildModel> screenChildDatas = new ArrayList<>();

    /**
     * Only the name is set; both lists start empty from their field initializers.
     */
    public ScreenParentModel(String name){

        this.name = name;
    }

    protected ScreenParentModel(Parcel in) {
        name = in.readString();
        tagChildHasChoose = in.createStringArrayList();
        // The list is created before readList because readList adds into an existing list; the
        // ScreenChildModel class loader lets it resolve the children.
        screenChildDatas=new ArrayList<>();
        in.readList(screenChildDatas, ScreenChildModel.class.getClassLoader());
    }

    public static final Creator<ScreenParentModel> CREATOR = new Creator<ScreenParentModel>() {
        @Override
        public ScreenParentModel createFromParcel(Parcel in) {
            return new ScreenParentModel(in);
        }

        @Override
        public ScreenParentModel[] newArray(int size) {
            return new ScreenParentModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds tags changes this model
     * directly.
     */
    public ArrayList<String> getTagChildHasChoose() {
        return tagChildHasChoose;
    }

    public void setTagChildHasChoose(ArrayList<String> tagChildHasChoose) {
        this.tagChildHasChoose = tagChildHasChoose;
    }

    /**
     * Also returns the live list, so filling it after construction is how children are attached.
     */
    public ArrayList<ScreenChildModel> getScreenChildDatas() {
        return screenChildDatas;
    }

    public void setScreenChildDatas(ArrayList<ScreenChildModel> screenChildDatas) {
        this.screenChildDatas = screenChildDatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(tagChildHasChoose);
        dest.writeList(screenChildDatas);
    }

    @Override
    public String toString() {
        return "ScreenParentModel{" +
                "name='" + name + '\'' +
                ", tagChildHasChoose=" + tagChildHasChoose +
                ", screenChildDatas=" + screenChildDatas +
                '}';
    }
}
