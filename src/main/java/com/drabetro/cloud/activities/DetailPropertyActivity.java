package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.drabetro.cloud.entities.PropertyEntity;

/** A property's page (extra "property"); its content is not in this tree, so it shows the property's name and district. */
public class DetailPropertyActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PropertyEntity property = (PropertyEntity) getIntent().getSerializableExtra("property");
		TextView name = new TextView(this);
		// "property" must be present. A null name or area shows as the text "null" through string
		// concatenation.
		name.setText(property.name + " " + property.area);
		setContentView(name);
	}
}
