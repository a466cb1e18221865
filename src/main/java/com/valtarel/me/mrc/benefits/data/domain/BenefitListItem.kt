/*
 * Open ItemModel base, so benefits and categories share one list type.
 */
package com.valtarel.me.mrc.benefits.data.domain

import com.valtarel.me.mrc.benefits.data.mappers.ItemModel

open class BenefitListItem : ItemModel
