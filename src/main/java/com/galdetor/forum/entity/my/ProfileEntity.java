/*
 * Holds the outcome of checking a make-friends profile, carried in the nested DataEntity as a
 * declaration text and a gender code.
 */
package com.galdetor.forum.entity.my;

/**
 * Replies of the make-friends profile check.
 */
public class ProfileEntity {

    /**
     * The profile check result.
     */
    public static class DataEntity {
        private String declaration;
        /**
         * gender is a raw int code that reads 0 when it is not set.
         */
        private int gender;

        public String getDeclaration() {
            return declaration;
        }

        public void setDeclaration(String declaration) {
            this.declaration = declaration;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
