package com.valtarel.me.mrc.benefits.data.mappers

/**
 * All Models used on the domain layer should implement this interface ([ItemModel]).
 */
interface ItemModel
