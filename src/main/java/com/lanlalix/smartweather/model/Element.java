/*
 * Holds six int values for one entry of a category: a display value, a resource value, three level
 * values and an image id. All are set in the constructor and read through getters.
 */
package com.lanlalix.smartweather.model;

/**
 * POJO class for an element of a category.
 */

public class Element {

        private int entityName;
        private int resourceName;
        private int level1;
        private int level2;
        private int level3;
        private int imageId;

        /**
         * The constructor argument resource is stored as resourceName. There are no setters, so an
         * Element's values never change after it is built.
         */
        public Element(int entityName, int resource, int level1, int level2, int level3, int imageId){
            this.entityName = entityName;
            this.resourceName = resource;
            this.level1 = level1;
            this.level2 = level2;
            this.level3 = level3;
            this.imageId = imageId;
        }

        public int getEntityName() {
            return entityName;
        }

        public int getResourceName() {
            return resourceName;
        }

        public int getLevel1() {
            return level1;
        }

        public int getLevel2() {
            return level2;
        }

        public int getLevel3() {
            return level3;
        }

        public int getImageId() {
            return imageId;
        }

}
