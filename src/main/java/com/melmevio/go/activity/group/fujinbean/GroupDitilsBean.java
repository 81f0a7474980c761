/*
 * Small mutable holder of three strings, image, groupName and type. They can be filled in one step
 * through the three-argument constructor, or left null by the no-argument constructor and set
 * later.
 */
package com.melmevio.go.activity.group.fujinbean;

public class GroupDitilsBean {
    private String image;
    private String groupName;
    private String type;

    /**
     * Arguments are stored in the order image, groupName, type with no null checks; because all
     * three are strings, swapping them still compiles.
     */
    public GroupDitilsBean(String image, String groupName,String type) {
        this.image = image;
        this.groupName = groupName;
        this.type=type;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * All three fields stay null until their setters are called.
     */
    public GroupDitilsBean() {
    }
}
