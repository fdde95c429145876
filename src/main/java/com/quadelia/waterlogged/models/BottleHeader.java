/*
 * Read-only view of a bottle header made of a title and a subtitle.
 */
package com.quadelia.waterlogged.models;

import com.madebyatomicrobot.vinyl.annotations.Record;

@Record
public interface BottleHeader {

  String title();
  String subtitle();
}
