/*
 * Carries one integer, min, nested in GraphObjectResponse as age_range.
 */
package com.dramebex.tv.domain.entities.facebook;

public class AgeRange {
    public int min;
}
