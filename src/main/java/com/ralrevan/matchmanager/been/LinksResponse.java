/*
 * Response carrying a list of named links, each with an id, name, URL and a mutable clicked flag;
 * toString shows only the links list.
 */
package com.ralrevan.matchmanager.been;

import java.util.List;

public class LinksResponse extends BaseResponse{


    private List<LinkBeen> links;

    public List<LinkBeen> getLinks() {
        return links;
    }




    @Override
    public String toString() {
        return "LinksResponse{" +
                "links=" + links +
                '}';
    }

    /**
     * SecondFragment puts getName and getUrl into its share text and opens getUrl when a link is
     * clicked.
     */
    public static class LinkBeen{
        Integer id;
        String name;
        String url;
        boolean hasClicked;

        public Integer getId() {
            return id;
        }



        public String getName() {
            return name;
        }



        public String getUrl() {
            return url;
        }



        public boolean hasClicked() {
            return hasClicked;
        }

        public void setClicked(boolean hasClick) {
            this.hasClicked = hasClick;
        }




    }
}
