/*
 * Declares an empty final class with no members and no behaviour.
 */
package com.syretro.delivery;

public final class DeliveryApp_ComponentTreeDeps {}
