/*
 * Holds one promoted app entry as Gson reads it from JSON: icon and cover links, name,
 * description, package, link, button text and a type string. Every field has a getter and a
 * setter, and the class is Serializable, so entries can be placed in an Intent or Bundle.
 * AdsResponse wraps a list of these.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Ads implements Serializable {

    @SerializedName("icon")
    private String iconLink;

    @SerializedName("cover")
    private String coverLink;

    @SerializedName("appName")
    private String appName;

    @SerializedName("description")
    private String description;

    /**
     * The JSON key is "package", which is a Java keyword and cannot be a field name, so the
     * annotation maps it to packageName.
     */
    @SerializedName("package")
    private String packageName;

    @SerializedName("link")
    private String link;

    @SerializedName("actionText")
    private String actionText;

    @SerializedName("type")
    private String type;

    /**
     * All eight values are stored exactly as given, in the order of the JSON-mapped fields, with
     * no checks for null or empty strings.
     */
    public Ads(String iconLink, String coverLink, String appName, String description, String packageName, String link, String actionText, String type) {
        this.iconLink = iconLink;
        this.coverLink = coverLink;
        this.appName = appName;
        this.description = description;
        this.packageName = packageName;
        this.link = link;
        this.actionText = actionText;
        this.type = type;
    }

    public String getActionText() {
        return actionText;
    }

    public String getAppName() {
        return appName;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public String getDescription() {
        return description;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCoverLink(String coverLink) {
        this.coverLink = coverLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
