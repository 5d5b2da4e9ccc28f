/*
 * Groups a list of Element entries under an id and an int resource value, and is read only through
 * its getters.
 */
package com.lanlalix.smartweather.model;

import java.util.List;

/**
 * POJO class for the category.
 */

public class Category {

        private int id;
        private int resourceName;
        /**
         * The caller's list is stored by reference and getRadars hands back that same list, so
         * later changes to it show through this object.
         */
        private List<Element> radars;

        public Category(int id, int resourceName, List<Element> radars, boolean coarse) {
            this.id = id;
            this.resourceName = resourceName;
            this.radars = radars;
        }

        public int getId() {
            return id;
        }

        public int getResourceName() {
            return resourceName;
        }

        public List<Element> getRadars() {
            return radars;
        }

}
