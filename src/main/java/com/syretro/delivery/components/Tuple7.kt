package com.syretro.delivery.components

private data class Tuple7(
    val v1: String,
    val v2: String,
    val v3: String,
    val v4: String,
    val v5: String,
    val v6: String,
    val v7: String
)
