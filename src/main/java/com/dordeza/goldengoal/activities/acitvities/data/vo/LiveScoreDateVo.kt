/*
 * Declares an empty class with no fields, constructor parameters or behaviour.
 */
package com.dordeza.goldengoal.activities.acitvities.data.vo

class LiveScoreDateVo
