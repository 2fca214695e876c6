package com.me.as.constant;

/**
 * The framework constants, given by ASApiFactoryProvider.getASFrameworkConstant().
 */
public interface ASFrameworkConstant {
}
