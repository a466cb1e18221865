/*
 * A Question fixed to Type.FREE_TEXT that adds no members of its own.
 */
package com.valtarel.me.model

class FreeTextQuestion :
    Question(Question.Type.FREE_TEXT)
