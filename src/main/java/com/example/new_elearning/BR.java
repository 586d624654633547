package com.example.new_elearning;

/**
 * This class is an automatic generated list of resource IDs that are used
 * for data binding.
 *
 */
public class BR {
  /**
   * Reserved id 0 stands for every bindable property at once.
   */
  public static final int _all = 0;
}
