/*
 * Plain public fields for id, name, gender, email and a nested AgeRange.
 */
package com.dramebex.tv.domain.entities.facebook;

public class GraphObjectResponse {

    public String id;
    public AgeRange age_range;
    public String name;
    public String gender;
    public String email;
}
