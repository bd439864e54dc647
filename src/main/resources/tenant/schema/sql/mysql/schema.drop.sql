DROP DATABASE `${schema}`;
