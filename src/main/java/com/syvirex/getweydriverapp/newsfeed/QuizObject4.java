/*
 * Holds one news item's nine fields as the strings read from the cached feed, with no parsing or
 * checks; a field missing from the JSON arrives as an empty string.
 */
package com.syvirex.getweydriverapp.newsfeed;

public class QuizObject4  {

    private String nf_id, admin_id, icon, news_title, description, news_img,post_date,close_date, status;


    public QuizObject4(String nf_id, String admin_id, String icon, String news_title, String description,String news_img, String post_date, String close_date, String status) {
        this.nf_id = nf_id;
        this.admin_id = admin_id;
        this.icon = icon;
        this.news_title = news_title;
        this.description = description;
        this.news_img = news_img;
        this.post_date = post_date;
        this.close_date = close_date;
        this.status = status;
    }

    public String getNf_id() {
        return nf_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getNews_title() {
        return news_title;
    }

    public String getDescription() {
        return description;
    }

    public String getNews_img() {
        return news_img;
    }

    /**
     * Returns the release_date value. The list adapter parses it with the pattern "yyyy-MM-dd
     * h:m:s" and shows an empty date if parsing fails.
     */
    public String getPost_date() {
        return post_date;
    }

    public String getClose_date() {
        return close_date;
    }

    public String getStatus() {
        return status;
    }
}
