package com.example.new_elearning;

/**
 * This empty class just makes the compiler run annotation processors once even if data binding
 * was removed by optimizations.
 *
 */
public class DataBindingTriggerClass {
}
