package com.me.as.constants;

import com.me.as.constant.ASFrameworkConstant;

/**
 * The class that ASFactoryConstants.AS_FRAMEWORK_CONSTANT_CLASS names.
 */
public class ASFrameworkConstantsImpl implements ASFrameworkConstant {
}
