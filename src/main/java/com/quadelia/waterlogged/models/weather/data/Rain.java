/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.quadelia.waterlogged.models.weather.data;

public class Rain {
}
