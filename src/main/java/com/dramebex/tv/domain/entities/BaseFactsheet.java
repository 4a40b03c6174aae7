/*
 * A Serializable subtype of Item that adds no fields or methods.
 */
package com.dramebex.tv.domain.entities;

import com.dramebex.tv.domain.entities.content.Item;

import java.io.Serializable;

public class BaseFactsheet extends Item implements Serializable {
}
